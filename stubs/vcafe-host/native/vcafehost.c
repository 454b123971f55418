/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), native part.
 *
 * The IDE is a native program that cannot be had. This library takes its
 * place: the build emits it as libjavagate, libVCBRO, libjblender, libVCForm,
 * libJavaIDDE and libVEDbgBridge in target/native. forwarders.c, generated in
 * the build by Forwarders.java from the headers "javac -h" writes, has one
 * function per native method of the project; each hands the call, with its
 * receiver (the class for a static method), to the static method of the same
 * name on the Java side of the stand-in:
 *
 *     native method  a.b.C.m(args)   ->   static a.b.CHost.m(C self, args)
 *     static native  a.b.C.s(args)   ->   static a.b.CHost.s(Class c, args)
 *
 * (a nested class a.b.C$D has the host class a.b.C_DHost). The host classes
 * live in stubs/vcafe-host/java. A missing host class or method shows as a
 * NoClassDefFoundError or NoSuchMethodError thrown by the native method.
 *
 * This file holds the lookup the forwarders share and the natives of
 * vcafehost.Jni: the few things only JNI can do for the Java side.
 */
#include <jni.h>

jmethodID vcafehost_method(JNIEnv *env, const char *host, const char *name,
                           const char *sig, jclass *cls)
{
    *cls = (*env)->FindClass(env, host);
    if (*cls == NULL)
        return NULL;
    return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

/* Class vcafehost.Jni.defineClass(ClassLoader, byte[], int, int) */
JNIEXPORT jclass JNICALL Java_vcafehost_Jni_defineClass(JNIEnv *env, jclass jni,
        jobject loader, jbyteArray b, jint off, jint len)
{
    jclass c;
    jbyte *bytes = (*env)->GetByteArrayElements(env, b, NULL);

    if (bytes == NULL)
        return NULL;
    c = (*env)->DefineClass(env, NULL, loader, bytes + off, len);
    (*env)->ReleaseByteArrayElements(env, b, bytes, JNI_ABORT);
    return c;
}

/* void vcafehost.Jni.setIntField(Object, String, int) */
JNIEXPORT void JNICALL Java_vcafehost_Jni_setIntField(JNIEnv *env, jclass jni,
        jobject obj, jstring name, jint value)
{
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    jfieldID f;

    if (n == NULL)
        return;
    f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), n, "I");
    (*env)->ReleaseStringUTFChars(env, name, n);
    if (f != NULL)
        (*env)->SetIntField(env, obj, f, value);
}
