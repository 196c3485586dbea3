/*
 * Exposes each OrderLines field through a public static getter and setter pair, so code in any
 * package can read or assign the package-private name, pricePerProduct, amount and totalPrice
 * fields. Each method touches exactly one field with no validation, and the setters bypass the
 * constructors entirely.
 */
package com.zenrito.android.models;

public class OrderLines$$PackageHelper {
  public static double accessOrderLines$FG$totalPrice(OrderLines orderLines) {
    return orderLines.totalPrice;
  }
  public static int accessOrderLines$FG$amount(OrderLines orderLines) {
    return orderLines.amount;
  }
  public static double accessOrderLines$FG$pricePerProduct(OrderLines orderLines) {
    return orderLines.pricePerProduct;
  }
  public static String accessOrderLines$FG$name(OrderLines orderLines) {
    return orderLines.name;
  }
  public static void accessOrderLines$FS$totalPrice(OrderLines orderLines, double totalPrice) {
    orderLines.totalPrice = totalPrice;
  }
  public static void accessOrderLines$FS$amount(OrderLines orderLines, int amount) {
    orderLines.amount = amount;
  }
  public static void accessOrderLines$FS$pricePerProduct(OrderLines orderLines, double pricePerProduct) {
    orderLines.pricePerProduct = pricePerProduct;
  }
  public static void accessOrderLines$FS$name(OrderLines orderLines, String name) {
    orderLines.name = name;
  }
}
