/*
 * Starts the Spring Boot application, letting auto-configuration and component scanning wire the
 * controller and repository.
 */
package com.dh.demo;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DemoApplication {

    public static void main(String[] args) {
        SpringApplication.run(DemoApplication.class, args);
    }

}
