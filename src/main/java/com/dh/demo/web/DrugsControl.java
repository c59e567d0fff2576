/*
 * Exposes HTTP endpoints over the Drugs repository: substring searches on the name fields,
 * single-record save, batch save that skips existing name triples, delete by id, and a print
 * endpoint that fills placeholder values for PoiWord.mains. The class-level @Transactional wraps
 * each handler in a transaction, except saveDrugs2, which opts out so its repository saves do not
 * share one transaction. Most failures come back as the exception message in a normal response.
 */
package com.dh.demo.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dh.demo.entity.Drugs;
import com.dh.demo.repositry.DrugsReposity;
import com.dh.demo.utils.PoiWord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ResourceUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Transactional
@RestController
public class DrugsControl {
  @Resource
    private DrugsReposity drugsReposity;
    /*
    *
    * 列表加载
    * */
    @RequestMapping("all.do")
    public Object all(String name1,String name2){
        // The Or query matches rows where either field contains its term; a missing parameter
        // arrives as null and becomes the pattern %null%.
        return drugsReposity.findAllByName1IsLikeOrName2IsLike("%"+name1+"%","%"+name2+"%");
    }
    /*
    *
    * 打印
    * */
    @RequestMapping("dayin.do")
    public Object dayin(String name, String sex, String bianlihao, String dress1, String dress2, String list, String age, String qianmming) throws FileNotFoundException {
        Map<String,String> map=new HashMap<>();
        Calendar calendar= Calendar.getInstance();
        map.put("$year$",calendar.get(Calendar.YEAR)+"");
        // Calendar months count from zero, so January (0) is written as 1.
        map.put("$yue$",(calendar.get(Calendar.MONTH)+1)+"");
        map.put("$ri$",calendar.get(Calendar.DAY_OF_MONTH)+"");
        // Values can be null when the request omits a parameter.
        map.put("$name$",name);
        map.put("$qian$",qianmming);
        map.put("$sex$",sex);
        map.put("$age$",age);
        map.put("$data$",list);
        map.put("$bianlihao$",bianlihao);
        map.put("$dress1$",dress1);
        map.put("$dress2$",dress2);
        try {
            PoiWord.mains(map);
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the message is returned in place of a path.
            return e.getMessage();
        }
        // The path is computed here as the classpath root plus /test.doc, not taken from
        // PoiWord.mains.
        File path = new File(ResourceUtils.getURL("classpath:").getPath());
        System.out.println(path.getAbsolutePath());
        String outFile=path.getAbsolutePath()+"/test.doc";


        return outFile;
    }
    /*
    *
    * 列表加载
    * */
    @RequestMapping("pagedrugs.do")
    public Object pageDrugs(@RequestParam(defaultValue = "") String name1,@RequestParam(defaultValue = "") String name2,@RequestParam(defaultValue = "") String name3){
        // Empty-string defaults turn a missing parameter into %%, which matches any non-null
        // value, so a request with no parameters lists every row whose three names are non-null.
        return   drugsReposity.findAllByName1IsLikeAndName2IsLikeAndName3IsLike("%"+name1+"%","%"+name2+"%","%"+name3+"%");
    }
    /*
    *
    * 保存
    * */
    @RequestMapping("saves.do")
    public String saveDrugs(Drugs drugs){
        try {
            // Any exception from save is caught and its message returned instead of the success
            // text.
            drugsReposity.save(drugs);
        } catch (Exception e) {
            return e.getMessage();
        }
        return "保存成功";
    }
    /*
    *
    * 提交并分询
    * */
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    @RequestMapping("saves2.do")
    public String saveDrugs2(Drugs drugs){
        boolean flage=false;
        try {
            // name3 carries a JSON array of objects with a "name" key; for example, name1 X, name2
            // Y and [{"name":"A"},{"name":"B"}] produce rows (X,Y,A) and (X,Y,B).
            ArrayList<Map<String, String>> list = JSON.parseObject(drugs.getName3(), new TypeReference<ArrayList<Map<String, String>>>() {
            });
            String name1=drugs.getName1();
            String name2=drugs.getName2();
            for (int i=0;i<list.size();i++){
                Drugs drugs1=new Drugs();
                drugs1.setName1(name1);
                drugs1.setName2(name2);
                drugs1.setName3(list.get(i).get("name"));
                List<Drugs> drugs2 = drugsReposity.findAllByName1AndName2AndName3(name1, name2, list.get(i).get("name"));
                // An exact match on all three names skips the insert; rows saved before a later
                // exception stay saved, because no enclosing transaction rolls them back.
                if(drugs2.size()==0){
                    drugsReposity.save(drugs1);
                }else{
                    flage=true;
                }


            }
        } catch (Exception e) {
            return e.getMessage();
        }
        // Both branches report success; the flag only signals that some entries were skipped.
        if(flage){
            return  "有相同数据,保存成功";
        }else{
            return  "保存成功";
        }

    }
    /*
    *
    * 删除
    * */
    @RequestMapping("delete.do")
    public String delete(String did) {

        //删除
        try {
            // A non-numeric id returns the parse message; other exceptions from deleteById are not
            // caught here.
            drugsReposity.deleteById(Integer.parseInt(did));
            return  "删除成功";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return  e.getMessage();
        }

    }
}
