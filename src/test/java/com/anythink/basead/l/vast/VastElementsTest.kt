package com.anythink.basead.l.vast

import android.util.Xml
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@RunWith(RobolectricTestRunner::class)
class VastElementsTest {

    /** Parses [xml] with [read] from its first start tag; checks the parser is left on that element's end tag. */
    private fun <T> read(xml: String, read: (XmlPullParser) -> T): T {
        val p = Xml.newPullParser().apply { setInput(xml.reader()); nextTag() }
        val tag = p.name
        return read(p).also { assertEquals(XmlPullParser.END_TAG to tag, p.eventType to p.name) }
    }

    @Test
    fun extensionsReadVerificationsSkippingUnknownChildren() {
        val exts = read("""<Extensions><Extension type="AdVerifications"><Odd><Deep>x</Deep></Odd>
            <AdVerifications><Other/><Verification vendor="iab">
            <JavaScriptResource apiFramework="omid"><![CDATA[ https://v.test/om.js ]]></JavaScriptResource>
            <Skip><VerificationParameters>no</VerificationParameters></Skip>
            <VerificationParameters>k=1</VerificationParameters></Verification></AdVerifications>
            </Extension><Junk/><Extension type="plain"/></Extensions><Tail/>""", ::Extensions).extensions
        assertEquals(listOf("AdVerifications", "plain"), exts.map { it.type })
        assertNull(exts[1].adVerifications)
        val v = exts[0].adVerifications.verifications.single()
        assertEquals(listOf("iab", "omid", "https://v.test/om.js", "k=1"), listOf(v.vendor, v.apiFramework, v.javaScriptResource, v.verificationParameters))
    }

    @Test
    fun listsKeepOnlyTheirOwnChildrenAndTextElementsReadAttributes() {
        assertEquals(2, read("<Creatives><Creative><Linear><Creative/></Linear></Creative><X/><Creative/></Creatives>", ::Creatives).creatives.size)
        assertEquals(1, read("<CompanionAds><Companion/><CompanionX/></CompanionAds>", ::CompanionAds).companions.size)
        assertEquals(2, read("<CreativeExtensions><CreativeExtension>t</CreativeExtension><CreativeExtension/></CreativeExtensions>", ::CreativeExtensions).extensions.size)
        assertEquals("4.1" to "Acme", read("<AdSystem version='4.1'> Acme </AdSystem>", ::AdSystem).let { it.version to it.value })
        assertEquals("i9" to "imp", read("<Impression id='i9'>imp</Impression>", ::Identified).let { it.id to it.value })
        assertEquals("d", read("<Description>d</Description>", ::Description).value)
        // A list element insists on its own start tag.
        assertTrue(runCatching { read("<Extensions/>", ::Creatives) }.exceptionOrNull() is XmlPullParserException)
    }
}
