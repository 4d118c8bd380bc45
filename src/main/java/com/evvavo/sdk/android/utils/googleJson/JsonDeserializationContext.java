package com.evvavo.sdk.android.utils.googleJson;

import java.lang.reflect.Type;

/**
 * Passed to custom deserializers so they can deserialize nested values with the default rules.
 */
public interface JsonDeserializationContext {
  /**
   * Invokes default deserialization on the specified object. It should never be
   * invoked from {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)};
   * otherwise you will get an infinite recursion.
   *
   * @param json the parsed {@link JsonElement} from which the object is to
   *             be deserialized
   * @param typeOfT The type of the Object that will be returned
   * @return an object of type typeOfT
   */
  public <T> T deserialize(JsonElement json, Type typeOfT);
}
