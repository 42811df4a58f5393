package br.com.norbeno.uprint.data.model.NFe;

/**
 * The recipient's address: the same elements and getters as the issuer's.
 */
public class EnderDest extends EnderEmit
{
}
