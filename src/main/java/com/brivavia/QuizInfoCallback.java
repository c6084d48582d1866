package com.brivavia;

class QuizInfoCallback implements
			com.google.a.a.c.t {
	
	final QuizInfoTask owner;	
    	
    	QuizInfoCallback(QuizInfoTask owner) {
			this.owner = owner;
		}

		@Override
		public void a(com.google.a.a.c.r r) { 	
		
		}	    	
}
