/*
 * Stand-in for the native streaming engine libstream-bindings.so (a renderer that cannot be had here): the JNI
 * functions StreamNative declares. A connect answers 0, or <n> for a session id "status:<n>"; the first surface after
 * a good connect reports the first video frame. Every call is appended as one line to the file named by the
 * environment variable STREAM_STANDIN_LOG, if set, so runs can see what reached the engine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdarg.h>

#define FN(name) Java_com_hp_omencommandcenter_domain_stream_StreamNative_##name

static int connected = 0;
static int rendered = 0;

static void record(const char *format, ...) {
    const char *path = getenv("STREAM_STANDIN_LOG");
    if (path == NULL) return;
    FILE *log = fopen(path, "a");
    if (log == NULL) return;
    va_list args;
    va_start(args, format);
    vfprintf(log, format, args);
    va_end(args);
    fputc('\n', log);
    fclose(log);
}

static void set_handle(JNIEnv *env, jobject thiz, const char *field, jlong value) {
    jclass type = (*env)->GetObjectClass(env, thiz);
    jfieldID id = (*env)->GetFieldID(env, type, field, "J");
    if (id != NULL) (*env)->SetLongField(env, thiz, id, value);
}

JNIEXPORT void JNICALL FN(setLogCallback)(JNIEnv *env, jobject thiz) { record("setLogCallback"); }
JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jobject thiz) { set_handle(env, thiz, "parsec", 1); record("init"); }
JNIEXPORT void JNICALL FN(destroy)(JNIEnv *env, jobject thiz) { set_handle(env, thiz, "parsec", 0); record("destroy"); }
JNIEXPORT void JNICALL FN(appInit)(JNIEnv *env, jobject thiz) { set_handle(env, thiz, "impl", 1); record("appInit"); }
JNIEXPORT void JNICALL FN(appDestroy)(JNIEnv *env, jobject thiz) { set_handle(env, thiz, "impl", 0); record("appDestroy"); }

JNIEXPORT jint JNICALL FN(clientConnect)(JNIEnv *env, jobject thiz, jstring session, jstring peer) {
    const char *s = (*env)->GetStringUTFChars(env, session, NULL);
    const char *p = (*env)->GetStringUTFChars(env, peer, NULL);
    int status = strncmp(s, "status:", 7) == 0 ? atoi(s + 7) : 0;
    record("clientConnect %s %s %d", s, p, status);
    (*env)->ReleaseStringUTFChars(env, session, s);
    (*env)->ReleaseStringUTFChars(env, peer, p);
    connected = status == 0;
    rendered = 0;
    return status;
}

JNIEXPORT void JNICALL FN(clientDisconnect)(JNIEnv *env, jobject thiz) { connected = 0; record("clientDisconnect"); }

JNIEXPORT void JNICALL FN(appSetSurface)(JNIEnv *env, jobject thiz, jobject surface) {
    record("appSetSurface");
    if (connected && !rendered) {
        rendered = 1;
        jclass type = (*env)->GetObjectClass(env, thiz);
        jmethodID videoRendered = (*env)->GetMethodID(env, type, "videoRendered", "()V");
        if (videoRendered != NULL) (*env)->CallVoidMethod(env, thiz, videoRendered);
    }
}

JNIEXPORT void JNICALL FN(appDestroySurface)(JNIEnv *env, jobject thiz) { record("appDestroySurface"); }
JNIEXPORT void JNICALL FN(clientSetDimensions)(JNIEnv *env, jobject thiz, jint x, jint y) { record("clientSetDimensions %d %d", x, y); }

JNIEXPORT jint JNICALL FN(clientSendMouseMotion)(JNIEnv *env, jobject thiz, jboolean relative, jint x, jint y) {
    record("mouseMotion %d %d %d", relative, x, y);
    return 0;
}

JNIEXPORT jint JNICALL FN(clientSendMouseButton)(JNIEnv *env, jobject thiz, jint button, jboolean pressed) {
    record("mouseButton %d %d", button, pressed);
    return 0;
}

JNIEXPORT jint JNICALL FN(clientSendMouseWheel)(JNIEnv *env, jobject thiz, jint x, jint y) {
    record("mouseWheel %d %d", x, y);
    return 0;
}

JNIEXPORT jint JNICALL FN(clientSendKeyboardButton)(JNIEnv *env, jobject thiz, jint key, jboolean pressed) {
    record("keyboardButton %d %d", key, pressed);
    return 0;
}

JNIEXPORT jint JNICALL FN(clientSendGamepadButton)(JNIEnv *env, jobject thiz, jint pad, jint key, jboolean pressed) {
    record("gamepadButton %d %d %d", pad, key, pressed);
    return 0;
}

JNIEXPORT jint JNICALL FN(clientSendGamepadAxis)(JNIEnv *env, jobject thiz, jint pad, jint axis, jint value) {
    record("gamepadAxis %d %d %d", pad, axis, value);
    return 0;
}
