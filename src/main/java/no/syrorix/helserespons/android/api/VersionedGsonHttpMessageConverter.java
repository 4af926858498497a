/*
 * Converts JSON with a Gson instance that skips final, transient and static fields when reading
 * and writing.
 */
package no.syrorix.helserespons.android.api;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

import org.springframework.http.converter.json.GsonHttpMessageConverter;

public class VersionedGsonHttpMessageConverter extends GsonHttpMessageConverter {
  public VersionedGsonHttpMessageConverter() {
    super(new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create());
  }
}
