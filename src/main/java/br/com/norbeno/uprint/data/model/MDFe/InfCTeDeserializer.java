/*
 * Lets Gson read a list of infCTe from JSON that holds either an array of objects or one bare
 * object, giving the caller a List in both cases.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfCTeDeserializer implements JsonDeserializer<List<infCTe>>
{

	@Override
	public List<infCTe> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException
	{
		List<infCTe> lista = new ArrayList<infCTe>();
		// An array gives one entry per element, in order, and a lone object gives a one-item list;
		// any other element, such as a primitive, gives an empty list instead of an error.
		if (json.isJsonArray())
		{
			for (JsonElement e : json.getAsJsonArray())
			{
				// Each element goes back through the context, so any adapter registered for infCTe
				// still applies.
				lista.add(context.deserialize(e, infCTe.class));
			}
		} else if (json.isJsonObject())
		{
			lista.add(context.deserialize(json, infCTe.class));
		}
		return lista;
	}

}
