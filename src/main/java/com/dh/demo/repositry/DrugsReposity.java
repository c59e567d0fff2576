/*
 * Spring Data JPA repository for Drugs with Integer ids, adding derived queries over the three
 * name fields.
 */
package com.dh.demo.repositry;

import com.dh.demo.entity.Drugs;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DrugsReposity extends JpaRepository<Drugs,Integer> {
     /**
      * Callers supply the wildcards, because IsLike uses each pattern as given.
      */
     List<Drugs> findAllByName1IsLikeAndName2IsLikeAndName3IsLike(String name1, String name2,String name3);
     List<Drugs> findAllByName1IsLikeOrName2IsLike(String name1, String name2);
     List<Drugs> findAllByName1AndName2AndName3(String name1, String name2,String name3);
}
