/*
 * Serializable data holder for one article entry, with a static factory that builds it from a
 * CategoryItem; its fields are public and can also be reached through getters and setters.
 */
package app.model;

import app.ui.CategoryItem;

import java.io.Serializable;

public class Article implements Serializable {
    /**
     * Fields default to null and 0 until set, so an Article made with new has no content.
     */
    public String arter,image,path,title;
    public int indexid,cateid;
/**
 * Copies a CategoryItem field by field: the item's name fills both arter and title, and its
 * getDownurl value becomes path.
 */
public static Article frommlist(CategoryItem categoryItem){

    Article  article=new Article();
    article.setImage(categoryItem.getImages());
    article.setArter(categoryItem.getName());
    article.setPath(categoryItem.getDownurl());
    article.setTitle(categoryItem.getName());
    article.setCateid(categoryItem.getCateid());
    article.setIndexid(categoryItem.getIndexid());
    return article;
}
    public String getArter() {
        return arter;
    }

    public int getCateid() {
        return cateid;
    }

    public String getImage() {
        return image;
    }

    public int getIndexid() {
        return indexid;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setArter(String arter) {
        this.arter = arter;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIndexid(int indexid) {
        this.indexid = indexid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
