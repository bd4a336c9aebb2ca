/*
 * Holds one shop row's values: the constructor sets them and there are no setters. jsonResult
 * carries the whole response, so a tapped entry can later be found in it by id.
 */
package com.calvalia.shoppinga2z;

/**
 * Holder for one shop: a name, an image URL, an id and the JSON response it came from, set once
 * in the constructor.
 */
class ShopItem {

    private String shopName,imageURL,id,jsonResult;

    /**
     * Takes its arguments in the order name, image URL, id, response; all are Strings, so a
     * swapped order still compiles but shows the wrong data.
     */
    public ShopItem(String shopName, String url, String stringId, String jsonResult) {
        this.shopName=shopName;
        this.imageURL=url;
        this.id=stringId;
        this.jsonResult=jsonResult;
    }
    public String getShopName(){
        return shopName;
    }
    public String getImageURL(){
        return imageURL;
    }

    public String getId() {
        return id;
    }
    public String getJsonResult(){
        return  jsonResult;
    }
}
