/*
 * Each setter assigns its argument with no checks and each getter returns the stored value,
 * covering all eleven package-private Product fields. For addons and categories the getters hand
 * back the same list object the Product holds, so changes made through it change the Product.
 */
package com.zenrito.android.models;

import java.util.List;

/**
 * Static accessors that read and write each Product field directly.
 */
public class Product$$PackageHelper {
  public static boolean accessProduct$FG$forMen(Product product) {
    return product.forMen;
  }
  public static int accessProduct$FG$duration(Product product) {
    return product.duration;
  }
  public static String accessProduct$FG$name(Product product) {
    return product.name;
  }
  public static long accessProduct$FG$id(Product product) {
    return product.id;
  }
  /**
   * Returns the live list, not a copy; it is null when the Product was built without addons.
   */
  public static List<Long> accessProduct$FG$addons(Product product) {
    return product.addons;
  }
  public static String accessProduct$FG$productType(Product product) {
    return product.productType;
  }
  public static boolean accessProduct$FG$forWomen(Product product) {
    return product.forWomen;
  }
  public static int accessProduct$FG$sort(Product product) {
    return product.sort;
  }
  public static List<Long> accessProduct$FG$categories(Product product) {
    return product.categories;
  }
  public static double accessProduct$FG$price(Product product) {
    return product.price;
  }
  public static String accessProduct$FG$description(Product product) {
    return product.description;
  }
  public static void accessProduct$FS$forMen(Product product, boolean forMen) {
    product.forMen = forMen;
  }
  public static void accessProduct$FS$duration(Product product, int duration) {
    product.duration = duration;
  }
  public static void accessProduct$FS$name(Product product, String name) {
    product.name = name;
  }
  public static void accessProduct$FS$id(Product product, long id) {
    product.id = id;
  }
  /**
   * The raw List parameter accepts any list; Product$$Parcelable later iterates these elements as
   * Long, so callers must pass lists of Long values or nulls.
   */
  public static void accessProduct$FS$addons(Product product, List addons) {
    product.addons = addons;
  }
  public static void accessProduct$FS$productType(Product product, String productType) {
    product.productType = productType;
  }
  public static void accessProduct$FS$forWomen(Product product, boolean forWomen) {
    product.forWomen = forWomen;
  }
  public static void accessProduct$FS$sort(Product product, int sort) {
    product.sort = sort;
  }
  /**
   * The same raw-List rule as addons applies: elements must be Long or null for parceling to
   * succeed.
   */
  public static void accessProduct$FS$categories(Product product, List categories) {
    product.categories = categories;
  }
  public static void accessProduct$FS$price(Product product, double price) {
    product.price = price;
  }
  public static void accessProduct$FS$description(Product product, String description) {
    product.description = description;
  }
}
