/*
 * Holds one category's id and name as strings, as the server sends them.
 */
package digi.coders.goodgoods.model;

public class CategoryModel {

    String id, name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
