package com.brivavia;

class UpdateUserCallback implements
			com.google.a.a.c.t {
    	final UpdateUserTask owner;
    	
    	
    	UpdateUserCallback(UpdateUserTask owner) {
			this.owner = owner;
		}

		@Override
		public void a(com.google.a.a.c.r r) { 	
			
		}	
		
    	
}
