/*
 * A process-wide singleton that maps an integer item type to the ILeGao template that creates and
 * binds its view, and records the model class for that type. The constructor fills the map with
 * the footer under -1 and templates 1 to 8. LeGaoAdapter looks up templates here for every row; a
 * type with no entry gets a fresh EmptyTemplate.
 */
package com.yc.legaolibrary;

import com.yc.legaolibrary.model.FooterModel;
import com.yc.legaolibrary.model.Template1Model;
import com.yc.legaolibrary.model.Template2Model;
import com.yc.legaolibrary.model.Template3Model;
import com.yc.legaolibrary.model.Template4Model;
import com.yc.legaolibrary.model.Template5Model;
import com.yc.legaolibrary.model.Template6Model;
import com.yc.legaolibrary.model.Template7Model;
import com.yc.legaolibrary.model.Template8Model;
import com.yc.legaolibrary.template.EmptyTemplate;
import com.yc.legaolibrary.template.FooterTemplate;
import com.yc.legaolibrary.template.Template1;
import com.yc.legaolibrary.template.Template2;
import com.yc.legaolibrary.template.Template3;
import com.yc.legaolibrary.template.Template4;
import com.yc.legaolibrary.template.Template5;
import com.yc.legaolibrary.template.Template6;
import com.yc.legaolibrary.template.Template7;
import com.yc.legaolibrary.template.Template8;

import java.util.HashMap;

public class LeGaoManager {

    //hashMap 用来存放支持的模板,这里key需要跟实体类中的唯一标识一致,或者写成常量。
    private HashMap<Integer,ILeGao> hashMap = new HashMap<>();
    /**
     * Holds the model class for each type; it is filled under the same keys as hashMap.
     */
    private HashMap<Integer,Class> modelHashMap = new HashMap<>();

    private static volatile  LeGaoManager manager;

    private LeGaoManager(){
        init();
    }

    /**
     * Double-checked locking on a volatile field means the registry is built once, and other
     * threads see it only after init has run.
     */
    public static LeGaoManager getInstance() {
        if (manager == null){
            synchronized (LeGaoManager.class){
                if (manager == null){
                    manager = new LeGaoManager();
                }
            }

        }
        return manager;
    }

    /**
     * Calling init again would throw, because every type it registers is already present.
     */
    public void init(){
        //添加底部布局模板。
        addViewMHolder(-1,new FooterTemplate(),FooterModel.class);


        //添加你需要的模板。
        addViewMHolder(1,new Template1(),Template1Model.class);
        addViewMHolder(2,new Template2(),Template2Model.class);
        addViewMHolder(3,new Template3(),Template3Model.class);
        addViewMHolder(4,new Template4(),Template4Model.class);
        addViewMHolder(5,new Template5(),Template5Model.class);
        addViewMHolder(6,new Template6(),Template6Model.class);
        addViewMHolder(7,new Template7(),Template7Model.class);
        addViewMHolder(8,new Template8(),Template8Model.class);


    }

    /**
     * 获取模板，未注册的类型返回空模板。
     */
    public ILeGao getTemplate(int type){
        ILeGao iLeGao = hashMap.get(type);
        if (iLeGao == null){
            // A new EmptyTemplate is created on each miss rather than cached.
            iLeGao = new EmptyTemplate();
        }
        return iLeGao;
    }

    /**
     * 添加模板。
     */
    public  void addViewMHolder(int type,ILeGao iLeGao,Class clazz){
        // Each type can be registered only once. The template and the model class are stored
        // together under that key.
        if (hashMap.containsKey(type)){
            throw new RuntimeException("该模板编号已经存在了!!!!");
        }

        hashMap.put(type,iLeGao);
        modelHashMap.put(type,clazz);
    }

}
