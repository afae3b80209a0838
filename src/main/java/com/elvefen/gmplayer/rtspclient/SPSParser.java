/*
 * Reads the frame width and height in pixels from an H.264 sequence parameter set given as bytes.
 * getWidthAndHeight first expands the bytes into one int per bit, most significant first, then
 * walks the fields in order with a one-element counter array that get_u, get_ue, get_se and skip_u
 * all advance, so each read starts where the previous one ended. Fields not needed for the size
 * are still read so that the position moves past them. The input is expected to begin with the
 * one-byte NAL header.
 */
package com.elvefen.gmplayer.rtspclient;

import unnamed.DialogUtils;

public class SPSParser {
	public static final String LOG_TAG = "SPSParser";




	public static int[] getWidthAndHeight(byte[] sps)
	{
		//Transform the byte[] SPS into an array of binary values
		int[] spsBits = new int[8*sps.length];
		// Bit 8*i holds the top bit of byte i; e.g. byte 0x67 expands to 0,1,1,0,0,1,1,1.
		for(int i=0; i < sps.length; i++){
			spsBits[8*i+7] = sps[i]&0x1;  
			spsBits[8*i+6] = (sps[i]&0x2)>>1; 
			spsBits[8*i+5] = (sps[i]&0x4)>>2; 
			spsBits[8*i+4] = (sps[i]&0x8)>>3; 
			spsBits[8*i+3] = (sps[i]&0x10)>>4;
			spsBits[8*i+2] = (sps[i]&0x20)>>5;
			spsBits[8*i+1] = (sps[i]&0x40)>>6;
			spsBits[8*i]   = (sps[i]&0x80)>>7;
		}

		// A one-element array lets the helpers advance a shared bit position.
		int[] counter = new int[1];
		counter[0] = 0;
		 
		// Skips the NAL header byte so the next byte read is profile_idc.
		skip_u(counter,8);
		int profile_idc = get_u(spsBits, counter, 8);
		 
		// Skips the constraint flags and level_idc, 16 bits in all, to reach the ID.
		skip_u(counter, 16);
		 
		int seq_parameter_set_id = get_ue(spsBits, counter);
		 
		// Only these profiles carry the chroma, bit depth and scaling matrix fields; for any other
		// profile the next field is log2_max_frame_num_minus4.
		if( profile_idc ==100 || profile_idc ==110 || profile_idc ==122 || 
		    profile_idc ==244 || profile_idc ==  44 || profile_idc == 83 ||
		    profile_idc == 86 || profile_idc == 118)
		{
		    int chroma_format_idc = get_ue(spsBits, counter);
		    
		    if( chroma_format_idc == 3  ) {
		    	int residual_colour_transform_flag = get_u(spsBits, counter, 1); 
		    
		    }          
		         
		    int bit_depth_luma_minus8   = get_ue(spsBits, counter); 
		    int bit_depth_chroma_minus8 = get_ue(spsBits, counter); 
		    int qpprime_y_zero_transform_bypass_flag = get_u(spsBits, counter,1);
		    int seq_scaling_matrix_present_flag      = get_u(spsBits, counter, 1); 
		 
		    if( seq_scaling_matrix_present_flag == 1 )
		    {
		    	int[] seq_scaling_list_present_flag = 
		    		new int[( chroma_format_idc != 3 ? 8 : 12)]; 

		    	// Lists 0 to 5 have 16 coefficients and the rest 64; a delta is read only while
		    	// nextScale is non-zero, so once it reaches zero the remaining coefficients
		    	// consume no bits.
		    	for( int i = 0; i < ( chroma_format_idc != 3 ? 8 : 12 ); i++ ) {
		    		seq_scaling_list_present_flag[i] = get_u(spsBits, counter, 1); 
		    		if( seq_scaling_list_present_flag[i] == 1 ) {
		    			int lastScale = 8, nextScale = 8;
		    			for( int j = 0; j < ( i < 6 ? 16 : 64 ); j++ ) {
		    				if( nextScale != 0 )
		    					nextScale = ( lastScale + get_se(spsBits, counter) + 256 ) % 256;
		    				lastScale = ( nextScale == 0 ) ? lastScale : nextScale;
		    			}
		    		}
		    	}
		    }            
		} 

		int log2_max_frame_num_minus4 = get_ue(spsBits, counter); 
		int pic_order_cnt_type        = get_ue(spsBits, counter); 
		 
		if( pic_order_cnt_type == 0 ) {
			int log2_max_pic_order_cnt_lsb_minus_4 = get_ue(spsBits, counter); 
		}
		else if( pic_order_cnt_type == 1 ) 
		{
			int delta_pic_order_always_zero_flag      = get_u(spsBits, counter, 1);
			int offset_for_non_ref_pic                = get_se(spsBits, counter); 
			int offset_for_top_to_bottom_field        = get_se(spsBits, counter);
			int num_ref_frames_in_pic_order_cnt_cycle = get_ue(spsBits, counter);
			
			// These offsets are only skipped, and reading them as ue consumes the same number of
			// bits as reading them as se.
			for( int i = 0; i < num_ref_frames_in_pic_order_cnt_cycle; i++ )
				get_ue(spsBits, counter); 
		} 
		
		
		int num_ref_frames = get_ue(spsBits, counter); 
		
		
		int gaps_in_frame_num_value_allowed_flag = get_u(spsBits, counter, 1);
		int pic_width_in_mbs_minus_1       = get_ue(spsBits, counter); 
		int pic_height_in_map_units_minus_1= get_ue(spsBits, counter);
		int frame_mbs_only_flag            = get_u(spsBits, counter, 1); 
		
		if( frame_mbs_only_flag == 0 ){
			int mb_adaptive_frame_field_flag = get_u(spsBits, counter, 1); 
		}
		int direct_8x8_inference_flag = get_u(spsBits, counter, 1);
		
		int frame_cropping_flag = get_u(spsBits, counter, 1);
		
		
		int frame_crop_left_offset,
		    frame_crop_right_offset,
		    frame_crop_top_offset,
		    frame_crop_bottom_offset;
		
		frame_crop_left_offset   = 0;
		frame_crop_right_offset  = 0;
		frame_crop_top_offset    = 0;
		frame_crop_bottom_offset = 0;
		 
		if( frame_cropping_flag == 1 ) 
		{
			frame_crop_left_offset    = get_ue(spsBits, counter);  
			frame_crop_right_offset   = get_ue(spsBits, counter);
			frame_crop_top_offset     = get_ue(spsBits, counter); 
			frame_crop_bottom_offset  = get_ue(spsBits, counter);  
		}
		
		
		// return the width and height in pixel
		
		int[] out = new int[2];
		// Width is macroblocks times 16 minus the crop offsets in 2-pixel units; e.g. a value of
		// 79 with no cropping gives 80*16 = 1280.
		out[0] = (pic_width_in_mbs_minus_1 +1)*16
				- frame_crop_left_offset*2
				- frame_crop_right_offset*2;
		// With frame_mbs_only_flag 0 each map unit is a field pair, so height and vertical crop
		// double; e.g. 67 with the flag at 1 and bottom crop 4 gives 68*16 - 8 = 1080.
		out[1] = ( 2 - frame_mbs_only_flag)* (pic_height_in_map_units_minus_1 +1) * 16
				- (frame_crop_top_offset * 2 * ( 2 - frame_mbs_only_flag))
				- (frame_crop_bottom_offset * 2 * ( 2 - frame_mbs_only_flag));

		
		return out;
	}






    /**
     * Maps the Exp-Golomb code number k to a signed value: odd k gives +(k+1)/2 and even k gives
     * -k/2, e.g. 1 to 1, 2 to -1, 3 to 2.
     */
    private static int get_se(int[] stream,int[] index) 
    { 
    	int value = get_ue(stream, index); 
    	return (int) (Math.pow(-1, value+1) * (int)Math.ceil((value/2.0))); 
    } 
	
	 /**
	  * Reads num bits as an unsigned value, most significant first, and advances the index by num;
	  * e.g. bits 1,0,1 give 5.
	  */
	 private static int get_u(int[] stream,int[] index, int num) 
	    { 
		 	int val = 0;
		 	for (int i = 0; i < num; i++) { 
		    	if (stream[index[0] + i] == 1) { 
		    		val += Math.pow(2, num-i-1);
		    	}
		    }
		 	index[0]+=num;
		    return val; 
	    }
	 /**
	  * Decodes an unsigned Exp-Golomb value: counts zero bits up to the first 1, reads that many
	  * bits after it as info, and returns 2^zeros - 1 + info; e.g. 0,0,1,0,1 has two zeros and
	  * info 01, giving 4.
	  */
	 private static int get_ue(int[] stream,int[] index) 
	    { 
		 int LeadingZeroBits = 0; 
		    int ueVal = 0; 
		    // With no 1 bit left the scan runs past the end of the array and throws.
		    while(true) { 
		        if (stream[index[0]+LeadingZeroBits] != 1) 
		        	LeadingZeroBits ++; 
		        else 
		        	break; 
		    } 

		    for (int i = 0; i < LeadingZeroBits; i++) 
		    { 
		    	if (stream[DialogUtils.sum(index[0],LeadingZeroBits,1,i)] == 1) 
		    	{
		    		ueVal += Math.pow(2, LeadingZeroBits-i-1);
		    	}
		    } 

		    ueVal = (int) (ueVal + Math.pow(2, LeadingZeroBits) - 1); 



		    // The code spans the zeros, the marker 1 and as many info bits as zeros.
		    index[0] += 2 * LeadingZeroBits + 1; 
		    
		    return ueVal; 
		 
	    } 
	 private static void skip_u(int[] index, int num)
	 {
		 index[0]+=num;
	 }
	 
}
