/*
 * Holds one category entry as parseCategoryItems reads it from a JSON asset: a name, image and
 * download strings, and two integer ids that become 0 when the JSON lacks them.
 */
package app.ui;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    public String name, images, downurl;
    public int cateid, indexid;

    public CategoryItem(String name, String images, String downurl, int cateid, int indexid) {
        this.name = name;
        this.images = images;
        this.downurl = downurl;
        this.cateid = cateid;
        this.indexid = indexid;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getDownurl() {
        return downurl;
    }

    public int getCateid() {
        return cateid;
    }

    public int getIndexid() {
        return indexid;
    }
}
