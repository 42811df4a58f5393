/*
 * Lets Gson read a list of InfNFe whether the JSON gives an array or a single object, so lone
 * entries need no special handling by callers.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfNFeDeserializer implements JsonDeserializer<List<InfNFe>>
{
	@Override
	public List<InfNFe> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException
	{
		List<InfNFe> lista = new ArrayList<InfNFe>();
		// Given two objects in an array, the result has two items; given one object, it has one.
		// Primitives fall through both branches and yield an empty list.
		if (json.isJsonArray())
		{
			for (JsonElement e : json.getAsJsonArray())
			{
				// Delegating to the context keeps any adapters registered for InfNFe in effect for
				// each element.
				lista.add(context.deserialize(e, InfNFe.class));
			}
		} else if (json.isJsonObject())
		{
			lista.add(context.deserialize(json, InfNFe.class));
		}
		return lista;
	}
}
