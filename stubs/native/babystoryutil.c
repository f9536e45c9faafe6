/*
 * Stand-in for the app's native library babystoryutil, which can't be had here. Its one function,
 * AppController.legalInheritor, is the app's signature (licence) check: this stand-in always
 * answers 0, so the check always refuses.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_prilarex_app_AppController_legalInheritor(JNIEnv *env, jclass cls, jbyteArray cert)
{
    (void) env;
    (void) cls;
    (void) cert;
    return 0;
}
