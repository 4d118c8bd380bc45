/*
 * Stand-in for the PXInapp carrier billing SDK's product record.
 */
package fr.pixtel.pxinapp;

public class PXInappProduct {
	public int id;
	public String priceString;
	public String descriptionString;
}
