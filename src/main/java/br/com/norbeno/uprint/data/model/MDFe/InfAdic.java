package br.com.norbeno.uprint.data.model.MDFe;

import java.io.Serializable;

/**
 * Held by InfMDFe; nothing reads its content.
 */
public class InfAdic implements Serializable
{
}
