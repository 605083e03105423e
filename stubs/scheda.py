#!/usr/bin/env python3
"""Stand-in for the MZ MIOS USB I/O board (the "scheda"), for runs and tests without the board.

Opens a pseudo-terminal, links the port name given as first argument (default COM17) in the
current directory to it, and answers the board's text commands, each ended by "\\r":
  helo         -> a reply containing "MZ MIOSb"
  adc_get N    -> "adc_get N:<reading>CMD_OK\\r\\n"
  bit_set P V  -> prints "uscita P = V" on standard output and answers "CMD_OK\\r\\n"
Readings come from arguments N=V1,V2,... and from such lines on standard input: each adc_get of
input N takes the next value, the last one repeats; an input never given reads 0.
"""
import os
import pty
import select
import sys
import tty

letture = {}


def leggi_valori(testo):
    for parte in testo.split():
        ingresso, valori = parte.split("=")
        letture[int(ingresso)] = [int(v) for v in valori.split(",")]


def risposta(comando):
    parole = comando.split()
    if parole[:1] == ["helo"]:
        return "MZ MIOSb stand-in\r\nCMD_OK\r\n"
    if parole[:1] == ["adc_get"] and len(parole) == 2:
        valori = letture.get(int(parole[1]), [0])
        valore = valori.pop(0) if len(valori) > 1 else valori[0]
        return "%s:%dCMD_OK\r\n" % (comando, valore)
    if parole[:1] == ["bit_set"] and len(parole) == 3:
        print("uscita %s = %s" % (parole[1], parole[2]), flush=True)
        return "CMD_OK\r\n"
    return "CMD_ERR\r\n"


def main():
    args = sys.argv[1:]
    porta = args.pop(0) if args and "=" not in args[0] else "COM17"
    leggi_valori(" ".join(args))
    master, slave = pty.openpty()
    tty.setraw(slave)
    if os.path.lexists(porta):
        os.remove(porta)
    os.symlink(os.ttyname(slave), porta)
    print("scheda pronta su " + porta, flush=True)
    ricevuto, ingressi = b"", [master, sys.stdin]
    try:
        while True:
            for f in select.select(ingressi, [], [])[0]:
                if f is master:
                    ricevuto += os.read(master, 1024)
                    while b"\r" in ricevuto:
                        comando, ricevuto = ricevuto.split(b"\r", 1)
                        os.write(master, risposta(comando.decode().strip()).encode())
                else:
                    riga = sys.stdin.readline()
                    if riga:
                        leggi_valori(riga)
                    else:
                        ingressi.remove(sys.stdin)
    except KeyboardInterrupt:
        pass
    finally:
        os.remove(porta)


if __name__ == "__main__":
    main()
