package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

/**
 * Each method writes straight into a FirebaseService field, with no null check.
 */
public final class FirebaseServiceInjector {
    public static void injectKeyStore(FirebaseService service, OmenKeyStore keyStore) {
        service.keyStore = keyStore;
    }

    public static void injectPushNoteService(FirebaseService service, DeviceLocationHandler pushNoteService) {
        service.pushNoteService = pushNoteService;
    }
}
