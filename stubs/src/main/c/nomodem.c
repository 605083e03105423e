/*
 * Test stand-in, loaded with LD_PRELOAD: a pseudo-terminal has no modem lines, and jssc reads
 * them with TIOCMGET without checking the result, so on the board stand-in's pty it sees stack
 * garbage and fires CTS/DSR events, whose 80 ms pauses in Seriale's listener make replies miss
 * their 100 ms window. Here a TIOCMGET that fails answers "all lines low", as an adapter without
 * handshake lines does; every other ioctl goes through unchanged.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <stdarg.h>
#include <sys/ioctl.h>

int ioctl(int fd, unsigned long request, ...)
{
    static int (*real_ioctl)(int, unsigned long, ...);
    va_list args;
    void *arg;
    int result;

    va_start(args, request);
    arg = va_arg(args, void *);
    va_end(args);
    if (!real_ioctl)
        real_ioctl = (int (*)(int, unsigned long, ...)) dlsym(RTLD_NEXT, "ioctl");
    result = real_ioctl(fd, request, arg);
    if (result == -1 && request == TIOCMGET && arg) {
        *(int *) arg = 0;
        result = 0;
    }
    return result;
}
