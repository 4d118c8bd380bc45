package com.evvavo.sdk.android.utils.googleJson;

import java.lang.reflect.Type;

/**
 * Custom hook for turning a JsonElement into a T; registered per type and called instead of the
 * default deserialization.
 */
public interface JsonDeserializer<T> {

  /**
   * Invoked during deserialization when a field of the specified type is encountered.
   * <p>In the implementation of this call-back method, you should consider invoking
   * {@link JsonDeserializationContext#deserialize(JsonElement, Type)}
   * method to create objects
   * for any non-trivial field of the returned object. However, you should never invoke it on
   * the same type passing {@code json} since that will cause an infinite loop.
   *
   * @param json The Json data being deserialized
   * @param typeOfT The type of the Object to deserialize to
   * @param context The context used for deserializing nested values
   * @return a deserialized object of the specified type typeOfT which is a subclass of {@code T}
   */
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context);
}
