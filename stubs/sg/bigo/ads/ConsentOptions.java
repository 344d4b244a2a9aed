// Stand-in for the Bigo Ads SDK: the privacy laws a consent is given under.
package sg.bigo.ads;

public enum ConsentOptions { GDPR, CCPA }
