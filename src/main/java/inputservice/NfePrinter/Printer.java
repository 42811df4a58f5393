package inputservice.NfePrinter;

/**
 * Superclass of BMap, the glyph table for printing text in graphic mode. BMap uses none of its
 * members.
 */
public class Printer {
}
