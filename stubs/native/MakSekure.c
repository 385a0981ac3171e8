/*
 * Stand-in for the native MakSekure library, whose source can't be had: MitAdsService() returns
 * the address of the ad stand-in (stubs/server) on this machine. It decodes nothing.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_thm_panchang_hindu_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self)
{
    (void) self;
    return (*env)->NewStringUTF(env, "http://localhost:8765/ads/");
}
