/*
 * Tests the drug endpoints through MockMvc against an in-memory H2 database, checking both the
 * saved rows and the exact reply text. Each test uses its own name values so that rows saved by
 * other tests do not match its searches.
 */
package com.dh.demo;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.FileInputStream;
import java.util.Calendar;

import org.apache.poi.hwpf.HWPFDocument;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
@AutoConfigureMockMvc
class DrugsControlTest {
    @Autowired
    private MockMvc mvc;

    @Test
    void savesThenSearches() throws Exception {
        mvc.perform(get("/saves.do").param("name1", "阿莫西林").param("name2", "胶囊").param("name3", "0.25g"))
                .andExpect(content().string("保存成功"));
        mvc.perform(get("/saves.do").param("name1", "布洛芬").param("name2", "片剂").param("name3", "0.1g"))
                .andExpect(content().string("保存成功"));
        // Expecting exactly one row shows that a partial name1 is enough to match, even though
        // name2 matches no saved row.
        mvc.perform(get("/all.do").param("name1", "阿莫").param("name2", "无此药"))
                .andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].name1").value("阿莫西林"));
        // The empty name1 still leaves a match. "片" and "0.1" exclude the capsule row, so only the
        // tablet remains.
        mvc.perform(get("/pagedrugs.do").param("name1", "").param("name2", "片").param("name3", "0.1"))
                .andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].name1").value("布洛芬"));
    }

    @Test
    void deleteRemovesRowAndAnswersBadId() throws Exception {
        mvc.perform(get("/saves.do").param("name1", "删除药").param("name2", "x").param("name3", "y"));
        String body = mvc.perform(get("/all.do").param("name1", "删除药").param("name2", "删除药"))
                .andReturn().getResponse().getContentAsString();
        // The greedy leading ".*" keeps the digits after the last "did", so the body must hold
        // only this one row. For [{"did":7,...}] the result is "7".
        String did = body.replaceAll(".*\"did\":(\\d+).*", "$1");
        mvc.perform(get("/delete.do").param("did", did)).andExpect(content().string("删除成功"));
        mvc.perform(get("/all.do").param("name1", "删除药").param("name2", "删除药"))
                .andExpect(jsonPath("$", hasSize(0)));
        // A non-numeric id is answered with the number-parsing message instead of a success text.
        mvc.perform(get("/delete.do").param("did", "abc")).andExpect(content().string("For input string: \"abc\""));
    }

    @Test
    void saves2SkipsExistingNamesAndSaysSo() throws Exception {
        // The JSON array in name3 turns into one row per element, with the element's "name" as
        // that row's name3.
        mvc.perform(get("/saves2.do").param("name1", "批量").param("name2", "片剂")
                .param("name3", "[{\"name\":\"a\"},{\"name\":\"b\"}]")).andExpect(content().string("保存成功"));
        // "a" already exists for this name1, so only "c" is added and the reply reports the
        // duplicate.
        mvc.perform(get("/saves2.do").param("name1", "批量").param("name2", "片剂")
                .param("name3", "[{\"name\":\"a\"},{\"name\":\"c\"}]")).andExpect(content().string("有相同数据,保存成功"));
        // The malformed array is answered with the parser message followed by the raw input, and
        // the list check below shows it adds no row.
        mvc.perform(get("/saves2.do").param("name1", "批量").param("name2", "片剂").param("name3", "[{\"name\":"))
                .andExpect(content().string("unterminated json string, pos 9, line 1, column 10[{\"name\":"));
        mvc.perform(get("/all.do").param("name1", "批量").param("name2", "批量"))
                .andExpect(jsonPath("$[*].name3").value(contains("a", "b", "c")));
    }

    @Test
    void dayinFillsTheTemplate() throws Exception {
        // The reply body is the file system path of the filled document, which is opened directly
        // below.
        String path = mvc.perform(get("/dayin.do").param("name", "张三").param("sex", "男").param("bianlihao", "B001")
                .param("dress1", "北京市").param("dress2", "感冒").param("list", "阿莫西林 0.25g")
                .param("age", "30").param("qianmming", "李医生")).andReturn().getResponse().getContentAsString();
        try (HWPFDocument doc = new HWPFDocument(new FileInputStream(path))) {
            String text = doc.getRange().text();
            // The current year followed by "年" must appear, so the request is expected to write a
            // date that no request parameter supplies.
            for (String value : new String[] {"张三", "男", "B001", "北京市", "感冒", "阿莫西林 0.25g", "30", "李医生",
                    Calendar.getInstance().get(Calendar.YEAR) + "年"}) {
                assertTrue(text.contains(value), value);
            }
            assertFalse(text.contains("$"), text);
        }
    }
}
