/*
 * Stand-in for the PlayPhone SDK's constant names: property keys, message keys and actions.
 */
package com.playphone.psgn;

public final class PSGNConst {
	public static final String PROPERTY_ICON_GRAVITY = "PROPERTY_ICON_GRAVITY";
	public static final String PROPERTY_SECRET_KEY = "PROPERTY_SECRET_KEY";
	public static final String PROPERTY_PLAY_MARKET_PUB_KEY = "PROPERTY_PLAY_MARKET_PUB_KEY";
	public static final String PURCHASE_GAME_ITEM_ID = "PURCHASE_GAME_ITEM_ID";
	public static final String PURCHASE_ITEM_QUANTITY = "PURCHASE_ITEM_QUANTITY";
	public static final String HASH_VALUES_PURCHASE_PSGN_ITEM_ID = "HASH_VALUES_PURCHASE_PSGN_ITEM_ID";
	public static final String PSGN_SHOW_ICON = "PSGN_SHOW_ICON";
	public static final String PSGN_PURCHASE = "PSGN_PURCHASE";
}
