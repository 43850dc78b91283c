// Stand-in for DataFixerUpper's MapCodec: reads and writes a value as fields of a Gson JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * In this stub, encode writes fields into a Gson object and decode throws on bad input; the real
 * MapCodec works over DynamicOps and reports errors as a DataResult.
 */
public interface MapCodec<A> {
    void encode(A value, JsonObject json);

    A decode(JsonObject json);

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject json) {
                encoder.accept(value, json);
            }

            @Override
            public A decode(JsonObject json) {
                return decoder.apply(json);
            }
        };
    }

    static <A> MapCodec<A> unit(Supplier<A> value) {
        return of((a, json) -> {}, json -> value.get());
    }

    default MapCodec<A> orElse(A fallback) {
        return of(this::encode, json -> {
            try {
                return decode(json);
            } catch (RuntimeException e) {
                return fallback;
            }
        });
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            encode(value, json);
            return json;
        }, json -> decode(json.getAsJsonObject()));
    }
}
