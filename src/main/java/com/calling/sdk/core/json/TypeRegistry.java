/*
 * Keeps labels and subtypes in two maps that point in opposite directions. When Gson asks for the
 * base type, create builds one delegate adapter per registered subtype. Reading parses the whole
 * value into a tree, picks the delegate by the label and hands it the tree. Writing looks up the
 * delegate by the value's runtime class and puts the label first when the delegate's output lacks
 * it.
 */
package com.calling.sdk.core.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson factory for a base class whose subtype is named by a label field of the JSON object
 * ("name" or "type"). The label stays in the object, so a field of that name is filled on read;
 * an unknown label fails, so a caller can try the next registry.
 */
public class TypeRegistry<T> implements TypeAdapterFactory {
    public final Class<T> baseType;
    public final String typeField;
    public final Map<String, Class<?>> labelToType = new LinkedHashMap<>();
    public final Map<Class<?>, String> typeToLabel = new LinkedHashMap<>();

    public TypeRegistry(Class<T> baseType, String typeField) {
        this.baseType = baseType;
        this.typeField = typeField;
    }

    /**
     * Re-registering a label overwrites its type. A class registered under two labels is written
     * with the later label, though both labels still read.
     */
    public TypeRegistry<T> registerSubtype(Class<? extends T> type, String label) {
        labelToType.put(label, type);
        typeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        // Only an exact match counts. A request for a subclass of baseType gets null here, so Gson
        // falls back to another adapter.
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> typeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToType.entrySet()) {
            // getDelegateAdapter skips this factory, so a subtype that extends baseType does not
            // loop back into this adapter.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            typeToDelegate.put(entry.getValue(), delegate);
        }
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                // A JSON array or primitive has no label, so it fails below just like an object
                // without the field.
                JsonElement label = element.isJsonObject() ? element.getAsJsonObject().get(typeField) : null;
                if (label == null || !label.isJsonPrimitive()) {
                    throw new JsonParseException("cannot read " + baseType + ": no " + typeField + " label");
                }
                TypeAdapter<?> delegate = labelToDelegate.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("cannot read " + baseType + ": unknown " + typeField + " " + label.getAsString());
                }
                // The label field stays in the tree, so a subtype field of that name is filled
                // from it.
                return (R) delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                // Lookup is by exact runtime class. An instance of an unregistered subclass of a
                // registered type fails below.
                String label = typeToLabel.get(value.getClass());
                TypeAdapter<R> delegate = (TypeAdapter<R>) typeToDelegate.get(value.getClass());
                if (delegate == null) {
                    throw new JsonParseException("cannot write " + value.getClass().getName() + ": not registered");
                }
                // getAsJsonObject throws if the delegate writes anything other than an object.
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                if (!object.has(typeField)) {
                    // The object is rebuilt rather than amended, so the label comes first. For
                    // example, {"x":1} with label "a" under field "type" is written as
                    // {"type":"a","x":1}.
                    JsonObject labelled = new JsonObject();
                    labelled.addProperty(typeField, label);
                    for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                        labelled.add(entry.getKey(), entry.getValue());
                    }
                    object = labelled;
                }
                Streams.write(object, out);
            }
        }.nullSafe();
    }
}
