// Stand-in for Brigadier, written from this project's callers.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
