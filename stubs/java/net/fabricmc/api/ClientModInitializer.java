// Stand-in for Fabric Loader, written from this project's callers.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
