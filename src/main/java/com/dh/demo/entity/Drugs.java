/*
 * JPA entity mapped by class name, holding one drug row: a key the database assigns on insert and
 * three free-text name fields. The controller test saves values such as "阿莫西林", "胶囊" and "0.25g"
 * into them in that order.
 */
package com.dh.demo.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Drugs {
    /**
     * With IDENTITY the key stays null until the insert runs, so new rows should be saved with a
     * null did.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer did;
    private String name1;
    private String name2;
    private String name3;

    public Integer getDid() {
        return did;
    }

    public void setDid(Integer did) {
        this.did = did;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }
}
