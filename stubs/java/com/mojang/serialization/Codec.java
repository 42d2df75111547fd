// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from this project's callers.
package com.mojang.serialization;

import java.util.List;

/** Names how a value is saved; here nothing is encoded, the saved tag keeps the values themselves. */
public interface Codec<T> {
    default Codec<List<T>> listOf() {
        return new Codec<>() {
        };
    }
}
