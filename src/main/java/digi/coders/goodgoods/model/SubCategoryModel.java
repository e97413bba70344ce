/*
 * Holds a subcategory's id, name and image; only id and name have getters.
 */
package digi.coders.goodgoods.model;

public class SubCategoryModel {

    String id, name, image;

    public SubCategoryModel(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
