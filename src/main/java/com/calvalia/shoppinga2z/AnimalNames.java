package com.calvalia.shoppinga2z;

/**
 * Holder for one entry: a name, an image URL, an id and an offer-id string, set once in the
 * constructor.
 */
class AnimalNames {

    private String animalName,imageURL,id,stingArray;

    public AnimalNames(String s1, String url, String stringId, String offerIds) {
        this.animalName=s1;
        this.imageURL=url;
        this.id=stringId;
        this.stingArray=offerIds;
    }
    public String getAnimalName(){
        return animalName;
    }
    public String getImageURL(){
        return imageURL;
    }

    public String getId() {
        return id;
    }
    public String getStingArray(){
        return  stingArray;
    }
}
