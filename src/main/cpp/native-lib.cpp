#include <jni.h>

// MainActivity.invokeNativeFunction(). The value of the app's own library is not part of this
// source: the function returns an empty string.
extern "C" JNIEXPORT jstring JNICALL
Java_com_pelveza_dictionary_activity_MainActivity_invokeNativeFunction(JNIEnv *env, jobject) {
    return env->NewStringUTF("");
}
