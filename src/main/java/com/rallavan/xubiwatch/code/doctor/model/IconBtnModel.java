package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One icon button of the doctor workbench.
 */
public class IconBtnModel {
    private String name;
    private int imageRes;
    // screen opened on tap; null for entries handled elsewhere
    private Class<?> router;

    public IconBtnModel(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public IconBtnModel(String name, int imageRes, Class<?> router) {
        this.name = name;
        this.imageRes = imageRes;
        this.router = router;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public Class<?> getRouter() {
        return router;
    }
}
