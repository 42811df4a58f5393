/*
 * Stand-in for the XmlToJson library (fr.arnaudguyon.xmltojsonlib), which the registries here
 * don't serve: written from the app's calls (new XmlToJson.Builder(xml).build(), toString()).
 * It converts for real with Android's namespace-unaware XmlPullParser and org.json: the root is
 * wrapped as {"rootName": ...}; attributes and child elements become keys, grouped by name, a
 * group of one giving a single value and a larger group a JSONArray in document order; a leaf
 * element gives its text ("" when empty), a repeated leaf {"content": text}; text beside
 * attributes or children goes under "content"; text of only spaces and newlines is ignored;
 * every value is a String. Malformed XML gives what was read before the error.
 */
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlToJson {

    private final Node root;

    private XmlToJson(Node root) {
        this.root = root;
    }

    /** The JSON text, or null when not even the root element could be read. */
    @Override
    public String toString() {
        if (root == null) {
            return null;
        }
        try {
            return new JSONObject().put(root.name, value(root)).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object value(Node node) throws JSONException {
        if (node.members.isEmpty()) {
            return node.text.toString();
        }
        JSONObject object = new JSONObject();
        for (Map.Entry<String, List<Object>> group : node.members.entrySet()) {
            List<Object> values = group.getValue();
            if (values.size() == 1) {
                Object single = values.get(0);
                object.put(group.getKey(), single instanceof Node ? value((Node) single) : single);
            } else {
                JSONArray array = new JSONArray();
                for (Object item : values) {
                    if (!(item instanceof Node)) {
                        array.put(item);
                    } else if (((Node) item).members.isEmpty()) {
                        array.put(new JSONObject().put("content", ((Node) item).text.toString()));
                    } else {
                        array.put(value((Node) item));
                    }
                }
                object.put(group.getKey(), array);
            }
        }
        if (node.text.length() > 0) {
            object.put("content", node.text.toString());
        }
        return object;
    }

    private static final class Node {
        final String name;
        /** Attribute values (String) and child elements (Node), grouped by name in document order. */
        final Map<String, List<Object>> members = new LinkedHashMap<>();
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }

        void add(String key, Object member) {
            List<Object> group = members.get(key);
            if (group == null) {
                group = new ArrayList<>();
                members.put(key, group);
            }
            group.add(member);
        }
    }

    public static class Builder {

        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            Node root = null;
            Deque<Node> open = new ArrayDeque<>();
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(false);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new StringReader(xml));
                // next() reports CDATA and decoded entities as TEXT.
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        Node node = new Node(parser.getName());
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            node.add(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        if (open.isEmpty()) {
                            root = node;
                        } else {
                            open.peek().add(node.name, node);
                        }
                        open.push(node);
                    } else if (event == XmlPullParser.END_TAG) {
                        open.pop();
                    } else if (event == XmlPullParser.TEXT && !open.isEmpty()
                            && !parser.getText().matches("[ \n]*")) {
                        open.peek().text.append(parser.getText());
                    }
                }
            } catch (Exception e) {
                // Malformed XML: keep what was read before the error.
            }
            return new XmlToJson(root);
        }
    }
}
