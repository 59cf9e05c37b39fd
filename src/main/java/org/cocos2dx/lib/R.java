package org.cocos2dx.lib;

public final class R {
	
	private R(){}

	public static final class string{
        public static final int done=0x7f0c0031;
        public static final int go=0x7f0c0059;
        public static final int next=0x7f0c0063;
        public static final int search=0x7f0c0070;
        public static final int send=0x7f0c0072;
        
        private string(){}
	}
}
