package com.dh.demo.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;
import org.springframework.util.ResourceUtils;

public class PoiWord {
    /**
     * Replaces each key of the map by its value in the template chufang.doc and writes the result
     * to test.doc under the classpath root, the path that dayin.do returns.
     */
    public static void mains(Map<String, String> map) throws IOException {
        try (InputStream in = PoiWord.class.getResourceAsStream("/chufang.doc");
             HWPFDocument doc = new HWPFDocument(in)) {
            Range range = doc.getRange();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                range.replaceText(entry.getKey(), entry.getValue());
            }
            File path = new File(ResourceUtils.getURL("classpath:").getPath());
            try (OutputStream out = new FileOutputStream(path.getAbsolutePath() + "/test.doc")) {
                doc.write(out);
            }
        }
    }
}
