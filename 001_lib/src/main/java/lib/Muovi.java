/*
 * Drives an output pin and watches a sensor reading on an MZ_IO created anew in each call from the
 * scheda string, so nothing is shared between calls. The waiting methods poll in busy loops with
 * no delay, and readings above 500 count as digital 1.
 */
package lib;

import jssc.SerialPortException;

import jalvevik.archimede.MZ_IO;

public class Muovi {

	/**
	 * Sets the pin to 1 and polls until the reading hits 0, reaches 960 or more, or differs from
	 * the first reading by at least dif. For example, a start of 400 with dif 50 stops at 350 or
	 * below, or at 450 or above.
	 */
	public void pot(int dif, int sensore, int pin, String scheda) throws SerialPortException, InterruptedException {
		MZ_IO archimede = new MZ_IO(scheda);
		int lettura_precedente = archimede.read(sensore);
		archimede.write(pin, 1);
		while (true) {
			int lettura = archimede.read(sensore);
			int lettura_relativa = Math.abs(lettura - lettura_precedente);
			System.out.println("l. r. : " + lettura_relativa);
			if (lettura == 0 || lettura >= 960 || lettura_relativa >= dif)
				break;
		}
		archimede.write(pin, 0);
	}

	/**
	 * Counts flips of the thresholded reading and clears the pin after num_var of them. With
	 * num_var 0 or less it still waits for one flip, because the check follows the increment.
	 */
	public void cont(int num_var, int sensore, int pin, String scheda) throws SerialPortException, InterruptedException {
		MZ_IO archimede = new MZ_IO(scheda);
		int digit_ripetuto;
		int var = 0;
		archimede.write(pin, 1);
		int val_let_prec;
		// The baseline is read before the loop, so only a real change of state is counted.
		if (archimede.read(sensore) > 500) {
			val_let_prec = 1;
		} else {
			val_let_prec = 0;
		}
		while (true) {
			int val_let = archimede.read(sensore);
			if (val_let > 500) {
				digit_ripetuto = 1;
			} else {
				digit_ripetuto = 0;
			}
			System.out.println("valore letto " + val_let + " digitale ripetuto: " + digit_ripetuto);
			if (val_let_prec != digit_ripetuto) {
				var++;
				val_let_prec = digit_ripetuto;
				System.out.println("variazioni " + var);
				if (var >= num_var) {
					break;
				}
			}
		}
		archimede.write(pin, 0);
	}

	/**
	 * Counts flips like cont but only blocks; no pin is written.
	 */
	public void attendi(int num_var, int sensore, String scheda) throws SerialPortException, InterruptedException {
		MZ_IO archimede = new MZ_IO(scheda);
		int digit_ripetuto;
		int var = 0;
		int val_let_prec;
		if (archimede.read(sensore) > 500) {
			val_let_prec = 1;
		} else {
			val_let_prec = 0;
		}
		while (true) {
			int val_let = archimede.read(sensore);
			if (val_let > 500) {
				digit_ripetuto = 1;
			} else {
				digit_ripetuto = 0;
			}
			System.out.println("valore letto " + val_let + " digitale ripetuto: " + digit_ripetuto);
			if (val_let_prec != digit_ripetuto) {
				var++;
				val_let_prec = digit_ripetuto;
				System.out.println("variazioni " + var);
				if (var >= num_var) {
					break;
				}
			}
		}
	}
	public int leggian(int i, String scheda) throws SerialPortException, InterruptedException {
		MZ_IO archimede = new MZ_IO(scheda);
		return archimede.read(i);
	}
	
	public int leggidig(int i, String scheda) throws SerialPortException, InterruptedException {
		MZ_IO archimede = new MZ_IO(scheda);
		int digit;
		int lettura_An=archimede.read(i);
		// A reading of exactly 500 maps to 0.
		if (lettura_An > 500) {
			digit = 1;
		} else {
			digit = 0;
		}
		return digit;
	}
	/**
	 * Leaves the pin at 1 on return; ferma writes 0 to reset it.
	 */
	public void vai(int pin,String scheda) throws SerialPortException, InterruptedException {
		MZ_IO archimede = new MZ_IO(scheda);
		archimede.write(pin,1);
	}
	public void ferma(int pin,String scheda) throws SerialPortException, InterruptedException {
		MZ_IO archimede = new MZ_IO(scheda);
		archimede.write(pin,0);
	}
}
