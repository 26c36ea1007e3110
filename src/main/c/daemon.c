/*
 * Natives of com.calsanix.daemon.Command, built for this machine by the Maven build (libdaemon).
 * findPidByName: scans /proc for processes one of whose command-line words is the given name (a
 * path) or has it as base name, writes their ids into pidRet (as many as fit) and returns how many
 * it found.
 * sendSignal: sends the named signal ("SIGKILL", "SIGUSR2", ...) to pid; kill's result (0 = sent).
 */
#include <jni.h>
#include <dirent.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int matches(const char *pid, const char *name) {
    char path[64], buf[4096];
    snprintf(path, sizeof path, "/proc/%s/cmdline", pid);
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    size_t n = fread(buf, 1, sizeof buf - 1, f);
    fclose(f);
    buf[n] = 0;
    for (size_t i = 0; i < n; i += strlen(buf + i) + 1) {
        const char *slash = strrchr(buf + i, '/');
        if (strcmp(buf + i, name) == 0 || strcmp(slash ? slash + 1 : buf + i, name) == 0) return 1;
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_calsanix_daemon_Command_findPidByName(JNIEnv *env, jclass cls, jstring jname, jintArray pidRet) {
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    jsize size = pidRet ? (*env)->GetArrayLength(env, pidRet) : 0;
    int found = 0;
    DIR *proc = opendir("/proc");
    struct dirent *e;
    while (proc && (e = readdir(proc)) != NULL) {
        if (e->d_name[0] < '0' || e->d_name[0] > '9' || !matches(e->d_name, name)) continue;
        if (found < size) {
            jint pid = atoi(e->d_name);
            (*env)->SetIntArrayRegion(env, pidRet, found, 1, &pid);
        }
        found++;
    }
    if (proc) closedir(proc);
    (*env)->ReleaseStringUTFChars(env, jname, name);
    return found;
}

JNIEXPORT jint JNICALL Java_com_calsanix_daemon_Command_sendSignal(JNIEnv *env, jclass cls, jstring jname, jint pid) {
    static const struct { const char *name; int sig; } signals[] = {
        {"SIGKILL", SIGKILL}, {"SIGTERM", SIGTERM}, {"SIGINT", SIGINT}, {"SIGHUP", SIGHUP},
        {"SIGUSR1", SIGUSR1}, {"SIGUSR2", SIGUSR2}, {"SIGSTOP", SIGSTOP}, {"SIGCONT", SIGCONT}};
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    int sig = -1;
    for (size_t i = 0; i < sizeof signals / sizeof signals[0]; i++) {
        if (strcmp(name, signals[i].name) == 0) sig = signals[i].sig;
    }
    (*env)->ReleaseStringUTFChars(env, jname, name);
    if (sig < 0 || pid <= 0) return -1;
    return kill(pid, sig);
}
