package com.brivavia;

class UploadRequestCallback implements
			com.google.a.a.c.t {
    	final UploadQuizTask owner;
    	
    	
    	UploadRequestCallback(UploadQuizTask owner) {
			this.owner = owner;
		}

		@Override
		public void a(com.google.a.a.c.r r) { 	
			
		}	
		
    	
}
