/*
 * Holds a billing product id and whether it is consumed, and can write both into a Parcel.
 * readFrom reads the id, then the flag. writeToParcel writes the same two fields in the same order
 * to a byte array, preceded by the int 1, or writes 0 if encoding fails.
 */
package com.jalrorel.sdk.nokia;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrorel.sdk.android.ParcelInitializer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Product implements Parcelable
{
  public String productId;
  public boolean consumed;

  public Product()
  {
     productId = null;
     consumed = false;
  }

  /**
   * Must read the fields in the order writeToParcel writes them.
   */
  public final void readFrom(DataInputStream dis) throws IOException
  {
      productId = dis.readUTF();
      consumed = dis.readBoolean();
  }

  /**
   * Both null and "" count as missing, and purchase then returns PRODUCT_NOT_SUPPORTED.
   */
  public final boolean hasProductId() {
      return (null != productId) && (productId.length() > 0);
  }

  @Override
  public final int describeContents() {
     return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags)
  {
     try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        // A null productId makes writeUTF throw, so the catch writes 0 instead of the data.
        dos.writeUTF(productId);
        dos.writeBoolean(consumed);

        dest.writeInt(1);
        dest.writeByteArray(baos.toByteArray());
      } catch (Exception e) {
         e.printStackTrace();
         dest.writeInt(0);
      }
  }

  static {
     new ParcelInitializer();
  }
}
