package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

/**
 * Each method writes straight into a FirebaseService field, with no null check.
 * injectPermissionManager fills keyStore and injectListener fills pushNoteService.
 */
public final class FirebaseServiceInjector {
    public static void injectPermissionManager(FirebaseService service, OmenKeyStore permissionManager) {
        service.keyStore = permissionManager;
    }

    public static void injectListener(FirebaseService service, DeviceLocationHandler listener) {
        service.pushNoteService = listener;
    }
}
