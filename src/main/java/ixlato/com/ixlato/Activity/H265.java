package ixlato.com.ixlato.Activity;

/**
 * The live TV screen for the H265 channels.
 */
public class H265 extends ChannelActivity {
}
