/*
 * Opens the named asset and walks it with an XmlPullParser, turning each item start tag into a
 * MarketItem filled from its attributes. Any failure is logged and the items read so far are
 * returned, so the result is never null but may be partial or empty.
 */
package com.obronia.gjs.mymarket.utils;

import android.content.Context;
import android.util.Xml;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.entity.MarketItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the default market items from an XML asset: one item element per product, with code,
 * name, type, exchangeShortName and position attributes.
 */
public class MarketXmlHelper {
    private Context context;

    public MarketXmlHelper(Context context) {
        this.context = context;
    }

    public List<MarketItem> readMarketXML(String fileName) {
        List<MarketItem> items = new ArrayList<>();
        // try-with-resources closes the asset stream whether the parse ends normally or throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Steps from the current event to END_DOCUMENT; only start tags named item count, at
            // any depth, and every other tag is skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    MarketItem item = new MarketItem();
                    item.setCode(parser.getAttributeValue(null, "code"));
                    item.setName(parser.getAttributeValue(null, "name"));
                    item.setType(parser.getAttributeValue(null, "type"));
                    item.setExchangeShortName(parser.getAttributeValue(null, "exchangeShortName"));
                    // A missing position gives null and parseInt throws, which ends the whole read
                    // at this item: earlier items are kept and later ones are lost.
                    item.setPosition(Integer.parseInt(parser.getAttributeValue(null, "position")));
                    items.add(item);
                }
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
        return items;
    }
}
