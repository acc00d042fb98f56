package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer, not Fabric Loader itself. */
public interface ModInitializer {
    void onInitialize();
}
