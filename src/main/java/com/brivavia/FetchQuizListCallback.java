package com.brivavia;

class FetchQuizListCallback implements
			com.google.a.a.c.t {
	
	final FetchQuizListTask owner;	
    	
    	FetchQuizListCallback(FetchQuizListTask owner) {
			this.owner = owner;
		}

		@Override
		public void a(com.google.a.a.c.r r) { 	
		
		}	    	
}
